package app.meta.student.chat;

// Combines the user id with each typed text and keeps only the user id.
public final class TypedTextFunction implements io.reactivex.functions.BiFunction {
    public static final TypedTextFunction INSTANCE = new TypedTextFunction();

    private TypedTextFunction() {
    }

    /**
     * Returns the first argument cast to String; the second argument is never read.
     */
    @Override
    public final Object apply(Object t1, Object t2) throws Exception {
        String text = (String) t1;
        return text;
    }
}
