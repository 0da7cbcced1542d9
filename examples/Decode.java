/*
 * Prints the decoded text of the file named by the first command-line argument.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import land.dict.text.free.TextDecoder;

public class Decode {

	public static void main(String[] args) throws Exception {
		System.out.println(new TextDecoder().decode(Files.readAllBytes(Path.of(args[0]))));
	}

}
