/*
 * Acts as the combiner for an RxJava zip: it returns the first document unchanged and ignores the
 * second, so the zip only waits for both sources to emit.
 */
package app.meta.student.presenter;

import io.reactivex.functions.BiFunction;

import moe.banana.jsonapi2.ArrayDocument;

/**
 * Combines two documents by keeping the first one.
 */
public final class ArrayDocumentMerger implements BiFunction<ArrayDocument, ArrayDocument, ArrayDocument> {
    public static final ArrayDocumentMerger INSTANCE = new ArrayDocumentMerger();

    private ArrayDocumentMerger() {}

    @Override
    public final ArrayDocument apply(ArrayDocument first, ArrayDocument second) throws Exception {
        return first;
    }
}
