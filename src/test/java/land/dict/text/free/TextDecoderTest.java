/*
 * Checks that TextDecoder inverts an encoder built from the decoder's key arrays, which setKeys
 * fills before each test: 1000-byte chunks go into 1024-byte blocks, are masked by maskA, swapped
 * within blocks by shuffleIndices, then masked by maskC.
 */
package land.dict.text.free;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class TextDecoderTest {

	TextDecoder decoder = new TextDecoder();
	// 3450 bytes: four blocks, the last one short
	String text = "Wörterbuch – 辞書 ".repeat(150);

	@Before
	public void setKeys() {
		for (int i = 0; i < 1024; i++) {
			decoder.maskA[i] = (byte) (i * 7 + 1);
			decoder.maskC[i] = (byte) (i * 13 + 5);
			// 389 is odd and so coprime to 1024, which makes this a permutation of 0..1023.
			decoder.shuffleIndices[i] = (i * 389 + 17) % 1024;
		}
	}

	byte[] encode(String text) {
		byte[] plain = text.getBytes(StandardCharsets.UTF_8);
		int blocks = (plain.length + 999) / 1000;
		// Each block gets 24 zero bytes after its text: 3450 + 4*24 = 3546.
		byte[] data = new byte[plain.length + blocks * 24];
		for (int b = 0; b < blocks; b++) {
			System.arraycopy(plain, b * 1000, data, b * 1024, Math.min(1000, plain.length - b * 1000));
		}
		for (int i = 1; i <= data.length; i++) {
			data[i - 1] ^= decoder.maskA[i % 1024];
		}
		for (int cl = 0; cl < data.length; cl += 1024) {
			int len = Math.min(1024, data.length - cl);
			// For the short last block, only indices below len are kept, so every swap stays
			// inside the block.
			int[] order = Arrays.stream(decoder.shuffleIndices).filter(k -> k < len).toArray();
			for (int i = 0; i < len; i++) {
				byte tmp = data[cl + i];
				data[cl + i] = data[cl + order[i]];
				data[cl + order[i]] = tmp;
			}
		}
		for (int i = 1; i <= data.length; i++) {
			data[i - 1] ^= decoder.maskC[i % 1024];
		}
		return data;
	}

	@Test
	public void decodesTextOfSeveralBlocks() {
		assertEquals(text, decoder.decode(encode(text)));
	}

	@Test
	public void dropsOneTrailingZeroByte() {
		byte[] encoded = encode(text);
		// copyOf fills the added byte with zero.
		assertEquals(text, decoder.decode(Arrays.copyOf(encoded, encoded.length + 1)));
	}

}
