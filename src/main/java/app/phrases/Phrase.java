/*
 * One phrase row with its English text, romanization, Korean text, favorite flag stored as a
 * string, audio resource name and an in-memory selected flag used by the list UI. Equality is by
 * id alone.
 */
package app.phrases;

public class Phrase {

    public int id;

    public String phrase;

    public String roman;

    public String korean;

    /**
     * PhraseAdapter treats "1" as favorite and writes "0" or "1" back; any other value shows as
     * not favorite.
     */
    public String favorite;

    public String audioName;

    /**
     * Not read from the database; every new Phrase starts unselected.
     */
    public boolean selected;

    public Phrase(int id, int catId, String phrase, String roman, String korean, String favorite, String audioName) {
        this.id = id;
        this.phrase = phrase;
        this.roman = roman;
        this.korean = korean;
        this.favorite = favorite;
        this.audioName = audioName;
        selected = false;
    }

    @Override
    public boolean equals(Object phrase) {
        // Comparing only ids lets ArrayList.indexOf find a phrase by id. The cast requires the
        // argument to be a Phrase.
        return id == ((Phrase) phrase).id;
    }
}
