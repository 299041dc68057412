/*
 * Static byte and character helpers. copyOfRange slices a byte array; onCustomDataReceived uses it
 * to take the SSID bytes. The hex digit tables and the character-to-byte map are held as private
 * constants.
 */
package com.selsaria.esp32;

import java.util.HashMap;
import java.util.Map;

public class SelsariaUtils {
	/**
	 * Copies the elements in [from, to). For a 5-byte array with from 2 and to 5, newLen is 3,
	 * copying indices 2 to 4. If to is less than from, the negative length throws
	 * NegativeArraySizeException. A range past the array's end makes System.arraycopy throw.
	 */
	public static byte[] copyOfRange(byte[] original, int from, int to) {
		int newLen = to - from;
		byte[] newData = new byte[newLen];
		System.arraycopy(original, from, newData, 0, newLen);
		return newData;
	}

	private static final char[] HEX_DIGITS_LOWER = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};
	private static final char[] HEX_DIGITS_UPPER = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	// Accented and special characters mapped to the bytes used for them
	private static final Map<Character, byte[]> LATIN1_BYTES = new HashMap<Character, byte[]>() {
		{
			// The entries are added in an instance initializer of an anonymous HashMap subclass,
			// so the map is filled when the class loads. Most values are single-byte arrays.
			put('\u00f3', new byte[]{(byte) 111});
			put('\u00d3', new byte[]{(byte) 79});
			put('\u00ed', new byte[]{(byte) 105});
			put('\u00cd', new byte[]{(byte) 73});
			put('\u00fa', new byte[]{(byte) 117});
			put('\u00da', new byte[]{(byte) 85});
			put('\u00c7', new byte[]{(byte) 128});
			put('\u00fc', new byte[]{(byte) 129});
			put('\u00e9', new byte[]{(byte) 130});
			put('\u00e2', new byte[]{(byte) 131});
			put('\u00e4', new byte[]{(byte) 132});
			put('\u00e0', new byte[]{(byte) 133});
			put('\u00e3', new byte[]{(byte) 134});
			put('\u00e7', new byte[]{(byte) 135});
			put('\u00ea', new byte[]{(byte) 136});
			put('\u00eb', new byte[]{(byte) 137});
			put('\u00cf', new byte[]{(byte) 139});
			put('\u00e8', new byte[]{(byte) 138});
			put('\u00ce', new byte[]{(byte) 140});
			put('\u00cc', new byte[]{(byte) 141});
			put('\u00c3', new byte[]{(byte) 142});
			put('\u00c4', new byte[]{(byte) 143});
			put('\u00c9', new byte[]{(byte) 144});
			put('\u00e6', new byte[]{(byte) 145});
			put('\u00c6', new byte[]{(byte) 146});
			put('\u00f4', new byte[]{(byte) 147});
			put('\u00f6', new byte[]{(byte) 148});
			put('\u00f2', new byte[]{(byte) 149});
			put('\u00fb', new byte[]{(byte) 150});
			put('\u00f9', new byte[]{(byte) 151});
			put('\u00ff', new byte[]{(byte) 152});
			put('\u00d6', new byte[]{(byte) 153});
			put('\u00dc', new byte[]{(byte) 154});
			put('\u00a2', new byte[]{(byte) 155});
			put('\u00a3', new byte[]{(byte) 156});
			put('\u00a5', new byte[]{(byte) 157});
			put('\u0192', new byte[]{(byte) 159});
			put('\u00e1', new byte[]{(byte) 160});
			put('\u00f1', new byte[]{(byte) 164});
			put('\u00d1', new byte[]{(byte) 165});
			put('\u00aa', new byte[]{(byte) 166});
			put('\u00ba', new byte[]{(byte) 167});
			put('\u00bf', new byte[]{(byte) 168});
			put('\u00ac', new byte[]{(byte) 170});
			put('\u00bd', new byte[]{(byte) 171});
			put('\u00bc', new byte[]{(byte) 172});
			put('\u00a1', new byte[]{(byte) 173});
			put('\u00ab', new byte[]{(byte) 174});
			put('\u00bb', new byte[]{(byte) 175});
			// The only entry whose value holds two bytes, so callers cannot assume one byte per
			// character.
			put('\u00b0', new byte[]{(byte) 161, (byte) 227});
		}
	};

	/**
	 * Holds the same characters as HEX_DIGITS_UPPER, built from a string instead of a literal
	 * array.
	 */
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
