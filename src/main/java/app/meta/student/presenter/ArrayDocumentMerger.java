package app.meta.student.presenter;

import f.a.y.c_2;

import moe.banana.jsonapi2.ArrayDocument;

/**
 * Combines two documents by keeping the first one.
 */
public final class ArrayDocumentMerger implements c_2 {
    public static final ArrayDocumentMerger INSTANCE = new ArrayDocumentMerger();

    private ArrayDocumentMerger() {}

    @Override
    public final Object a(Object first, Object second) throws Exception {
        // Returns the first argument unchanged and ignores the second, so the pair yields only the
        // first document.
        return (ArrayDocument) first;
    }
}
