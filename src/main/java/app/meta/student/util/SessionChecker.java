package app.meta.student.util;

import app.meta.student.MetaApp;

import b.h.g.a.a_2;

/**
 * A session counts as ready only when both checks on the token store pass.
 */
public final class SessionChecker {

  public static boolean isSessionReady() {
    a_2 tokenStore = a_2.b(MetaApp.getInstance());
    return tokenStore.e() && tokenStore.d();
  }
}
