/*
 * Contract for anything that resolves a call's CallInfo paired with a Provider.
 */
package app.meta.student.domain.call;

import app.meta.student.domain.entity.Provider;

import androidx.core.util.Pair;

import app.galtavik.call.CallInfo;

import io.reactivex.Single;

public interface SessionProvider {

    Single<Pair<CallInfo, Provider>> fetchSession();

}
