/*
 * Fetches a Guidewire entity of a given type by public ID, passing straight through to
 * Queries.findByPublicId.
 */
package com.melmeto.ebs.gw.util

import entity.KeyableBean

import gw.api.database.Queries

class GuidewireUtils {

  public KeyableBean findByPublicId(Class type, String publicId) {
    return Queries.findByPublicId(type, publicId)
  }

}
