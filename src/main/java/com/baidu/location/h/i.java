package com.baidu.location.h;

import java.util.List;

class i
{
	public static String try_ = null;
	private boolean int_ = false;
	private String for__2 = "";
	private boolean do__2 = false;
	private double a = 0.0D;
	private double if_ = 0.0D;
	public int new__2 = 0;

	public i(List list, String first, String second, String sentence)
	{
		this.for__2 = sentence;
		a();
	}

	private void a()
	{
		int index = 0;
		if (a(this.for__2))
		{
			// drop the trailing checksum part before splitting into fields
			String body = this.for__2.substring(0, this.for__2.length() - 3);
			int fieldCount = 0;
			for (; index < body.length(); index++)
			{
				if (body.charAt(index) == ',')
					fieldCount++;
			}
			fieldCount++;
			// The limit of comma count plus one keeps trailing empty fields, so "a,b," yields
			// three fields and the last-three checks index real positions.
			String[] fields = body.split(",", fieldCount);
			if (fields.length < 6)
				return;
			if (!fields[2].equals("") && !fields[fields.length - 3].equals("") && !fields[fields.length - 2].equals("")
					&& !fields[fields.length - 1].equals(""))
			{
				try
				{
					this.a = Double.valueOf(fields[fields.length - 3]);
					this.if_ = Double.valueOf(fields[fields.length - 2]);
				}
				catch (Exception e)
				{
				}
				this.do__2 = true;
			}
		}
		// This stays false when the checksum does not match or fewer than six fields are present.
		this.int_ = this.do__2;
	}

	// XOR of the characters from index 1 up to the checksum part, compared with the last two hex digits
	private boolean a(String value)
	{
		boolean result = false;
		// Inputs of eight characters or fewer are rejected without computing any checksum.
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

	public boolean do__2()
	{
		return this.int_;
	}

	public double for__2()
	{
		return this.a;
	}

	public double if_()
	{
		return this.if_;
	}
}
