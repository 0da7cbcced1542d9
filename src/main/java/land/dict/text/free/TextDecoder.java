package land.dict.text.free;

import java.io.UnsupportedEncodingException;

public class TextDecoder {

	// key placeholder
	byte[] maskA = new byte[1024];
	// key placeholder
	int[] shuffleIndices = new int[1024];
	// key placeholder
	byte[] maskC = new byte[1024];
	// key placeholder
	byte[] spareBytes = new byte[24];

	public String decode(byte[] data) {
		int dataLen = data.length;
		// One trailing zero byte is dropped, so data must be non-empty.
		if (data[dataLen - 1] == 0) {
			dataLen = data.length - 1;
		}

		int[] order = new int[1024];
		int referPosition = 0;

		// undo the outer XOR layer
		for (int i = 1; i <= dataLen; i++) {
			// Byte i-1 uses mask index i % 1024, and data is overwritten in place.
			data[i - 1] = (byte) (maskC[i % 1024] ^ data[i - 1]);
		}

		// undo the shuffle inside each 1024-byte block
		for (int cl = 0; cl < dataLen; cl = cl + 1024) {
			int sectionLen = dataLen - cl;
			if (sectionLen > 1024) {
				sectionLen = 1024;
			}
			referPosition = 0;
			for (int k = 0; k <= 1023; k++) {
				// A short final block uses only the table entries below its length, in table
				// order.
				if (shuffleIndices[k] < sectionLen) {
					order[referPosition] = shuffleIndices[k];
					referPosition++;
				}
			}

			// Swaps run last to first, reversing the encoder's order.
			for (int i = sectionLen - 1; i >= 0; i--) {
				byte tmp = data[i + cl];
				data[i + cl] = data[order[i] + cl];
				data[order[i] + cl] = tmp;
			}
		}

		// undo the inner XOR layer
		for (int i = 1; i <= dataLen; i++) {
			data[i - 1] = (byte) (maskA[i % 1024] ^ data[i - 1]);
		}

		// each block ends with 24 padding bytes that are dropped
		int decodedSize = dataLen - ((dataLen - 1) / 1024 * 24 + 24);
		byte[] decoded = new byte[decodedSize];
		referPosition = 0;
		for (int i = 0; i < dataLen; i++) {
			int cl = i / 1024;
			int s = dataLen - cl * 1024;
			if (s > 1024)
				s = 1024;
			if (i < (cl * 1024 + s - 24)) {
				decoded[referPosition] = data[i];
				referPosition++;
			}
		}
		String res = "error while decoding";
		try {
			res = new String(decoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return res;
	}

}
