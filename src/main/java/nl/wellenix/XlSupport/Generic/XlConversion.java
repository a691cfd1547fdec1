package nl.wellenix.XlSupport.Generic;

/**
 * Conversions between binary data and the hex text it travels as (two characters per byte,
 * uppercase, no separators).
 */
public final class XlConversion
{
	private static final char[]	HEX_DIGITS	= "0123456789ABCDEF".toCharArray();

	private XlConversion()
	{
	}

	public static String byteArrayToHex(byte[] bytes)
	{
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int value = bytes[i] & 0xFF;
			hex[i * 2] = HEX_DIGITS[value >>> 4];
			hex[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
		}
		return new String(hex);
	}

	/**
	 * Decodes hex text (either letter case). Odd length or a non-hex character throws
	 * IllegalArgumentException.
	 */
	public static byte[] hexToByteArray(String hex)
	{
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("Hex text has an odd length: " + hex.length());
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int high = Character.digit(hex.charAt(i * 2), 16);
			int low = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0)
				throw new IllegalArgumentException("Invalid hex character at " + (high < 0 ? i * 2 : i * 2 + 1));
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
