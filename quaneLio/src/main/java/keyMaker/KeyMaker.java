package keyMaker;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

public class KeyMaker {
	public static Key makeKey(int keyLength,String password) {
		int passValue,mask;
		// Throws NumberFormatException unless the password is a decimal int.
		passValue=Integer.parseInt(password);
		// Placeholder embedded key material
		byte[] embed={0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		// keyLength is in bits: 128 gives 16 bytes.
		byte[] key=new byte[keyLength/8];
		byte[] passBytes=new byte[4];
		
		mask=0xFF;
		// Big-endian: "1234" is 0x4D2, giving 0, 0, 4, 0xD2.
		passBytes[3]=(byte)(passValue&mask);
		passBytes[2]=(byte)((passValue>>>8)&mask);
		passBytes[1]=(byte)((passValue>>>16)&mask);
		passBytes[0]=(byte)((passValue>>>24)&mask);

		// Mix the embedded bytes with the big-endian bytes of the password number
		for(int i=0;i<key.length;i++) {
			key[i]=(byte)(embed[i%embed.length]+passBytes[i%4]);
		}

		return new SecretKeySpec(key,"AES");
		
		
	}
}
