package rma.util;

public class EncryptedString
{
  	String      _eStr;      // the encrypted string
	String      _key;       // the decryption key

	public EncryptedString()
	{
	// _key stays null here, so getKey returns null for this instance.
	_eStr = new String();
	}
	
	public EncryptedString(String str, String key)
	{
		// encrypt keeps the text unchanged, so toString returns the input as given. A null str
		// throws NullPointerException.
		_eStr = encrypt(str);
		_key = key;
	}

	public EncryptedString(EncryptedString encStr)
	{
		// Copies the stored text without passing it through encrypt again.
		_eStr = new String(encStr.toString());
		_key = encStr.getKey();
	}

	// currently returns an unchanged copy of the string
	String encrypt(String str)
	{
	String newStr = new String(str);
	return newStr;
	}

	// return the encrypted string
	public String toString() { return _eStr; }
	
	// decoding is not supported; always returns null
	public String decode()
	{
	return null;
	}

	public String getKey() { return _key; }

}
