package net.talvezo.text;

public class StringUtils {

    /**
     * Returns the last count characters of content; if content is shorter it is returned whole,
     * and null gives "".
     */
    public static String lastChars(String content, int count) {


        String result = "";

        if(content != null) {

            result = content;

            int cLen = content.length();

            if(count < cLen) {
                // A negative count makes the begin index pass the length and throws.
                result = content.substring(cLen - count , cLen);
            }
        }

        return result;
    }
}
