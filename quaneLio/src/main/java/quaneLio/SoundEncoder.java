/*
 * Encrypts any file with AES under the given key, writing the ciphertext to the same path with
 * ".sd" appended. Errors are printed and swallowed rather than thrown.
 */
package quaneLio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

public class SoundEncoder {
	public static void encode(String filePath, Key skey) {
		try {
			File inputFile=new File(filePath);
			FileInputStream input=new FileInputStream(inputFile);
			Cipher cipher=Cipher.getInstance("AES");
			
			cipher.init(Cipher.ENCRYPT_MODE, skey);
			FileOutputStream output=new FileOutputStream(filePath+".sd");
			CipherOutputStream cos=new CipherOutputStream(output, cipher);
			int value;
			// Copies bytes one at a time with no change but encryption, so any file type works,
			// not only audio.
			value=input.read();
			while(value!=-1) {
				cos.write(value);
				value=input.read();
			}
			input.close();
			// Closing cos makes the cipher emit its final padded block and closes the output file;
			// without it the last bytes would be lost.
			cos.close();
		} catch (IOException e) {
			System.out.println("IOException");
			e.printStackTrace();			
		} catch (NoSuchAlgorithmException e) {
			System.out.println("Cipher algorithm is error");
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			System.out.println("No such padding algorithm");
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			System.out.println("Key is invalid, you can't encode this file.");
			e.printStackTrace();
		} 
	}
}
