/*
 * Checks a comma-separated sentence against its trailing hex XOR checksum. When field 2 and the
 * last three fields are non-empty, it keeps the third-last and second-last fields as numbers. The
 * constructor parses at once, and the getters only read the stored results.
 */
package com.baidu.location.h;

import java.util.List;

class i
{
	public static String try_ = null;
	private boolean valid = false;
	private String sentence = "";
	private boolean fieldsPresent = false;
	private double thirdLastValue = 0.0D;
	private double secondLastValue = 0.0D;
	public int new__2 = 0;

	public i(List list, String first, String second, String sentence)
	{
		this.sentence = sentence;
		parse();
	}

	private void parse()
	{
		int index = 0;
		if (checksumMatches(this.sentence))
		{
			// drop the trailing checksum part before splitting into fields
			String body = this.sentence.substring(0, this.sentence.length() - 3);
			int fieldCount = 0;
			for (; index < body.length(); index++)
			{
				if (body.charAt(index) == ',')
					fieldCount++;
			}
			fieldCount++;
			// The limit keeps trailing empty strings, so fields.length equals the comma count plus
			// one, and an empty last field still fails the emptiness check below.
			String[] fields = body.split(",", fieldCount);
			if (fields.length < 6)
				return;
			if (!fields[2].equals("") && !fields[fields.length - 3].equals("") && !fields[fields.length - 2].equals("")
					&& !fields[fields.length - 1].equals(""))
			{
				// A value that fails to parse stays 0.0, yet the record is still marked present.
				try
				{
					this.thirdLastValue = Double.valueOf(fields[fields.length - 3]);
					this.secondLastValue = Double.valueOf(fields[fields.length - 2]);
				}
				catch (Exception e)
				{
				}
				this.fieldsPresent = true;
			}
		}
		this.valid = this.fieldsPresent;
	}

	// XOR of the characters from index 1 up to the checksum part, compared with the last two hex digits
	private boolean checksumMatches(String value)
	{
		boolean result = false;
		// A null value, or one of 8 characters or fewer, fails at once; for a 10-character value
		// the loop XORs positions 1 to 6.
		if (value != null && value.length() > 8)
		{
			int checksum = 0;
			for (int position = 1; position < value.length() - 3; position++)
			{
				checksum ^= value.charAt(position);
			}
			if (String.format("%02x", checksum).equalsIgnoreCase(value.substring(value.length() - 2, value.length())))
				result = true;
		}
		return result;
	}

	public boolean isValid()
	{
		return this.valid;
	}

	public double getThirdLastValue()
	{
		return this.thirdLastValue;
	}

	public double getSecondLastValue()
	{
		return this.secondLastValue;
	}
}
