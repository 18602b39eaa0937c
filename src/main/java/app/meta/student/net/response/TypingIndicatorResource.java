/*
 * Plain holder of an id, a type and a nested meta flag telling whether typing is under way. The
 * three-argument constructor creates the meta object itself.
 */
package app.meta.student.net.response;

public final class TypingIndicatorResource {

    private String id;

    private String type;

    private TypingMeta meta;

    /**
     * Leaves meta null. isTyping dereferences meta, so meta must be set before isTyping is called.
     */
    public TypingIndicatorResource() {
    }

    public TypingIndicatorResource(String type, String id, boolean isTyping) {
        this.type = type;
        this.id = id;

        this.meta = new TypingMeta();
        this.meta.typing = isTyping;
    }

    public String getId() {
        return id;
    }

    public boolean isTyping() {
        return meta.typing;
    }

    public static final class TypingMeta {

        private boolean typing;

    }

}
