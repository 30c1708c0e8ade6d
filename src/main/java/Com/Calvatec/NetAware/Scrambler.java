/*
 * Turns each character into eight uppercase hex digits. It applies eight rounds of XOR with a key
 * that doubles each round, each followed by a 4-bit left rotation. The seed advances by 57 per
 * character, so decrypt must be given the same seed and a length that is a multiple of eight.
 */
package Com.Calvatec.NetAware;

public class Scrambler
{

//	each character becomes eight hex digits
public String encrypt(String plaintext, int seed)
{
	String cipherText = "";

	for(int l=0;l<plaintext.length();++l)
	{
		cipherText += encryptChar(plaintext.charAt(l), seed);
		seed += 57;
	}

	return cipherText;
}

private String encryptChar(char z, int tone)
{
	int Y = (int) z;

	for(int sum=0;sum<32;sum+=4)
	{
		int j = Y ^ tone;
		Y = ((j << 4) + (j >>> 28));
		tone = tone << 1;
	}

	String value = "";

	for(int l=0;l<8;++l)
	{
		int r = Y&0xf;
		value += r < 10 ? (char) (r + 48) : (char) (r + 55);
		Y >>>= 4;
	}

	return value;
}

public String decrypt(String cipherText, int seed)
{
	String plainText = "";

	for(int l=0;l<cipherText.length();l+=8)
	{
		String cipherChar = cipherText.substring(l, l+8);
		plainText += decryptChar(cipherChar, seed);
		seed += 57;
	}

	return plainText;
}

private char decryptChar(String cipherChar, int key)
{
	int Z = 0;

	for(int l=7;l>=0;--l)
	{
		char j = cipherChar.charAt(l);
		// Digits are stored lowest nibble first, so reading from the last digit backwards rebuilds
		// the 32-bit value; the rounds are then undone in reverse with key shifts from 7 down to
		// 0.
		Z = (Z << 4) + (j < 'A' ? j - 48 : j - 55);
	}

	for(int l=8;l>0;--l)
	{
		Z = (Z >>> 4) + (Z << 28);
		Z ^= key << (l-1);
	}

	if(Z > 255)Z = 256-(65536-Z);
	return (char) Z;
}

}
