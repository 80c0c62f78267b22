// Stand-in for the Guidewire host class gw.api.database.Queries; not part of the library.
package gw.api.database

import entity.KeyableBean

class Queries {
  private static final Map<List, KeyableBean> committed = [:]

  static void store(KeyableBean bean) {
    committed.put([bean.getClass(), bean.PublicId], bean)
  }

  static KeyableBean findByPublicId(Class type, String publicId) {
    return committed.get([type, publicId])
  }
}
