/*
 * Tests the two transaction wrappers of DomainMetaHelper by checking what ends up committed. Each
 * call goes through a new bundle, so edits land on a copy. Only after commit can
 * GuidewireUtils.findByPublicId see that copy. The shared response map collects error messages
 * from failed blocks.
 */
package com.melmeto.ebs.gw

import com.melmeto.ebs.gw.util.GuidewireUtils
import entity.Contact
import org.junit.Test

class DomainMetaHelperTest {
  Map response = [errors: []]
  GuidewireUtils utils = new GuidewireUtils()

  @Test
  void methodRunsOnWritableCopyCommittedUnderConfiguredUser() {
    Contact original = new Contact(PublicId: 'd1', FirstName: 'Ann')
    DomainMetaHelper.domainTransaction(original, response, 'setFirstName', 'Bob')
    Contact stored = utils.findByPublicId(Contact, 'd1')
    // The bundle edits a copy, so the caller's object keeps its old name and no user, while the
    // stored copy carries the default commit user.
    assert [stored.FirstName, stored.UpdateUser, original.FirstName, original.UpdateUser] == ['Bob', 'sau', 'Ann', null]
    // The mm.cc.user system property overrides the commit user; clearing it in finally keeps the
    // default for later tests even if the call throws.
    System.setProperty('mm.cc.user', 'tester')
    try {
      DomainMetaHelper.domainTransaction(original, response, 'setFirstName', 'Cid')
    } finally {
      System.clearProperty('mm.cc.user')
    }
    assert utils.findByPublicId(Contact, 'd1').UpdateUser == 'tester'
  }

  @Test
  void closureGetsWritableBeanResultAndParams() {
    // The method result ('Ann' from getFirstName) is the closure's second argument and the first
    // Object[] becomes params, so 'Ann' + 'y' gives 'Anny', which is also what the wrapper
    // returns.
    def result = DomainMetaHelper.domainTransaction(new Contact(PublicId: 'd2', FirstName: 'Ann'), response, 'getFirstName', { bean, name, params ->
      bean.FirstName = name + params[0]
    }, ['y'] as Object[], new Object[0])
    assert result == 'Anny' && utils.findByPublicId(Contact, 'd2').FirstName == 'Anny'
  }

  @Test
  void throwingClosureReturnsNullAndCommitsNothing() {
    def result = DomainMetaHelper.domainTransaction(new Contact(PublicId: 'd3'), response, null, { bean, o, params -> throw new IllegalStateException('boom') })
    // A thrown exception is turned into its message in response.errors and a null result, and the
    // bundle is never committed.
    assert result == null && response.errors == ['boom'] && utils.findByPublicId(Contact, 'd3') == null
  }

  @Test
  void noBeanClosureGetsBundleAndParams() {
    def result = DomainMetaHelper.domainTransactionWithNoBean(response, { bundle, params ->
      bundle.add(new Contact(PublicId: params[0]))
      params.length
    }, 'd4', 'x')
    assert result == 2 && utils.findByPublicId(Contact, 'd4') != null
    // With no closure at all the wrapper just returns null.
    assert DomainMetaHelper.domainTransactionWithNoBean(response) == null
  }
}
