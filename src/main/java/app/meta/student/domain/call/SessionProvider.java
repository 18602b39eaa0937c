package app.meta.student.domain.call;

import app.meta.student.domain.entity.Provider;

import b.h.n.d_2;

import c.e.b.f.t;

import f.a.q;

/**
 * Source of a call session paired with the provider it belongs to. Each implementation decides how
 * the session id is obtained.
 */
public interface SessionProvider {

    q<d_2<t, Provider>> fetchSession();

}
