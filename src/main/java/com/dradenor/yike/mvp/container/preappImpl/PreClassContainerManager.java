/*
 * Keyed by each container's containerCreatedId in insertion order; adding a second container with
 * the same id replaces the first, and removing an unknown id changes nothing.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the containers shown before class, by id. */
public class PreClassContainerManager {
    private final Map<String, AbsAppContainer> containers = new LinkedHashMap<>();

    public void addAppContainer(AbsAppContainer container) {
        containers.put(container.containerCreatedId(), container);
    }

    public void removeContainer(String containerId) {
        containers.remove(containerId);
    }
}
