/*
 * Answer holder for the voice server; the URLs sit one level down, in the nested Data.
 */
package ug.smart.items;

/**
 * The voice server's answer: the URLs of a question's voice and of its explanation's.
 */
public class Voice {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static, so a parser can create Data without a Voice instance.
     */
    public static class Data {
        private String question_voice;
        private String explain_voice;

        public String getQuestion_voice() {
            return question_voice;
        }

        public String getExplain_voice() {
            return explain_voice;
        }
    }
}
