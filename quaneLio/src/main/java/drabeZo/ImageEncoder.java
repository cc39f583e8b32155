/*
 * Reads an image, re-encodes its pixels as PNG, and streams that PNG data through an AES cipher
 * into a new file at the input path plus ".id". The two overloads do the same work, one starting
 * from a path string and one from a File. Each catches the checked exceptions, prints a message
 * and stack trace, and returns normally, so callers get no failure signal.
 */
package drabeZo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.imageio.ImageIO;

public class ImageEncoder {

	public static void encode(String filePath, Key skey) {
		try {
			File inputFile=new File(filePath);
			BufferedImage input=ImageIO.read(inputFile);
			Cipher cipher=Cipher.getInstance("AES");
			
			cipher.init(Cipher.ENCRYPT_MODE, skey);
			FileOutputStream output=new FileOutputStream(filePath+".id");
			CipherOutputStream cos=new CipherOutputStream(output, cipher);
			// Decoded pixels are always written as PNG, so photo.jpg still yields encrypted PNG
			// bytes in photo.jpg.id.
			ImageIO.write(input,"png", cos);
			
			// Closing the cipher stream makes the cipher emit its final padded block and closes
			// the file stream under it; without it the output would be incomplete.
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
	
	public static void encode(File file, Key skey) {
		try {
			BufferedImage input=ImageIO.read(file);
			Cipher cipher=Cipher.getInstance("AES");
			
			cipher.init(Cipher.ENCRYPT_MODE, skey);
			FileOutputStream output=new FileOutputStream(file.getPath()+".id");
			CipherOutputStream cos=new CipherOutputStream(output, cipher);
			ImageIO.write(input,"png", cos);
			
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
