// Stand-in for androidx.room.EmptyResultSetException of room-rxjava2 2.2.x, which Maven Central
// does not serve at that version: the error a Room Single reports when its query found no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
