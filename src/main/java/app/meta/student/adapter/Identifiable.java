/*
 * Gives list items a string id for diffing by identity.
 */
package app.meta.student.adapter;

public interface Identifiable {
    
    String getUniqueId();
}
