package com.dradenor.zms.constants;

/** Stream definitions (clarity levels) the stream engine can switch between. */
public enum ZmsEngineStreamDefinition {
    NONE_STANDARD(0),
    DEFINITION_STANDARD(1),
    DEFINITION_HIGH(2),
    DEFINITION_SUPER(3),
    DEFINITION_AUTO(4);

    private final int definitionNo;

    ZmsEngineStreamDefinition(int definitionNo) {
        this.definitionNo = definitionNo;
    }

    public int getDefinitionNo() {
        return definitionNo;
    }
}
