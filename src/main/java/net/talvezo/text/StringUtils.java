package net.talvezo.text;

public class StringUtils {

    /**
     * Returns the last input characters of content; if content is shorter it is returned whole,
     * and null gives "".
     */
    public static String lastChars(String content, int input) {


        String result = "";

        if(content != null) {

            result = content;

            int cLen = content.length();

            if(input < cLen) {
                // A negative input makes the begin index pass the length and throws.
                result = content.substring(cLen - input , cLen);
            }
        }

        return result;
    }
}
