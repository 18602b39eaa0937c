package app.meta.student.net.response;

import app.meta.student.domain.entity.Storeable;

/**
 * Implemented by responses that can build their storable domain entity.
 */
public interface EntityConvertible<T extends Storeable> {

    /**
     * @return the entity built from this response.
     */
    T convertSelf();

}
