// Stand-in for the Guidewire host class gw.pl.persistence.core.Bundle; not part of the library.
package gw.pl.persistence.core

import entity.KeyableBean
import gw.api.database.Queries

class Bundle {
  private final String user
  private final List<KeyableBean> beans = []

  Bundle(String user) {
    this.user = user
  }

  KeyableBean add(KeyableBean bean) {
    KeyableBean writable = bean.copy()
    beans.add(writable)
    return writable
  }

  void commit() {
    for (KeyableBean bean : beans) {
      bean.UpdateUser = user
      Queries.store(bean)
    }
  }
}
