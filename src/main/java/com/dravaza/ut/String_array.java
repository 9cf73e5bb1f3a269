package com.dravaza.ut;

public class String_array
{
/*
** Manipulate the multi-string of c-language style.
** Each string occupies a fixed, zero-padded slot of
** LEN_FNAME bytes in the byte form.
**
*/
    static final int LEN_FNAME = 256;

    public String[]     content;
/*
**	Constructor
**
*/
    public String_array(String[] value)
    {
        content = value;
    }

/*
// Mehtod name	:	toString()
// Description	:	Converts the Strings in the String_array object
//			into a single string with each non-empty string separated by a comma.
*/

    public String toString()
    {
        int k;
        String jobject;
        String str;

        str = "";
        for (k=0; k < content.length; k++)
        {
            // Empty entries are skipped, so {"a","","b"} gives "a,b" and an all-empty array gives
            // "".
            if ((jobject = content[k]).length() == 0) continue;

            if (str.length()==0)
                str = jobject;
            else
                str = str.concat(","+ jobject);
        }

        return str;
    }

/*
// Mehtod name	:	toBytes()
// Description	:	Converts the String_array object into a byte[]
//			with LEN_FNAME bytes per string; null when there are no strings.
*/

    public byte[] toBytes()
    {
        int 	i, k=0, size;
        byte[] 	buffer = null, temp = null;

        // An empty array gives null rather than a zero-length buffer, while sizeInByte() gives 0
        // for the same object.
        if ((size = content.length) == 0)return null;

        // Each slot starts as all zero bytes, e.g. 3 strings give a 768-byte buffer.
        buffer = new byte[size*LEN_FNAME];

        for(i=0;i<size;i++)
        {
            // getBytes() uses the platform default charset, so the slot limit counts encoded
            // bytes, not characters.
            temp = content[i].getBytes();

            k=0;
            try
            {
                // copies until the end of the string bytes is passed, or the slot is full but for its terminator
                do
                {
                    // When the string's bytes run out, the exception ends this slot's copy and the
                    // rest of the slot stays zero. "abc" fills 3 bytes and leaves 253 zeros, an
                    // empty string leaves the slot all zero, and a 300-byte string keeps only its
                    // first 255 bytes.
                    buffer[i*LEN_FNAME+k] = temp[k++];
                } while(k < LEN_FNAME - 1);
               }
               catch(ArrayIndexOutOfBoundsException e){}
        }
        return buffer;
    }

/*
// Mehtod name	:	sizeInByte
// Description	:	It returns the size in bytes of the byte form
//			of the String_array (LEN_FNAME per string).
*/

    public int sizeInByte()
    {
        int size;

        size = content.length;
        // For example, 4 strings give 1024, the length of toBytes() for any non-empty array.
        return size*LEN_FNAME;
    }

/*
// Mehtod name	:	size
// Description	:	It retrives the total no of strings in the String_array
*/

    public int size()
    {
        return content.length;
    }
}
