/*
 * Commits a Contact under a new bundle, then checks that findByPublicId matches on both type and
 * PublicId, returning null for another type or an unknown id.
 */
package com.melmeto.ebs.gw.util

import entity.Address
import entity.Contact
import gw.transaction.Transaction
import org.junit.Test

class GuidewireUtilsTest {
  @Test
  void findsCommittedBeanByTypeAndId() {
    Transaction.runWithNewBundle({ it.add(new Contact(PublicId: 'u1')) } as Transaction.BlockRunnable, 'sau')
    GuidewireUtils utils = new GuidewireUtils()
    assert utils.findByPublicId(Contact, 'u1').PublicId == 'u1'
    assert utils.findByPublicId(Address, 'u1') == null && utils.findByPublicId(Contact, 'u2') == null
  }
}
