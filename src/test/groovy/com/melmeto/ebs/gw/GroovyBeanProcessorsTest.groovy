/*
 * Tests script-driven field access, where each field map carries a Groovy script with x bound to
 * the bean. Set scripts may take y from a typeKeyScript or walk into a nested bean through
 * beanScript. Get scripts write results under the field name into a response map, where later
 * scripts read earlier values as y. Failures go into a shared errors list.
 */
package com.melmeto.ebs.gw

import entity.Address
import entity.Contact
import org.junit.Test
import typekey.GenderType

class GroovyBeanProcessorsTest {
  /**
   * JUnit builds a new test instance per method, so each test starts from this contact and an
   * empty errors list.
   */
  Contact contact = new Contact(FirstName: 'Ann', PrimaryAddress: new Address(City: 'Sofia'))
  List errors = []

  @Test
  void setsPlainTypeKeyAndBeanFields() {
    [[script: 'x.FirstName = "Bob"'],
     [typeKeyScript: 'typekey.GenderType.TC_F', script: 'x.Gender = y'],
     [beanScript: 'x.PrimaryAddress', fields: [[script: 'x.City = "Varna"']]]].each {
      GroovyBeanProcessors.processSetFieldsScriptOnly(it, contact, errors)
    }
    assert [contact.FirstName, contact.Gender, contact.PrimaryAddress.City, errors] == ['Bob', GenderType.TC_F, 'Varna', []]
  }

  @Test
  void badSetScriptAddsOneErrorAndThrows() {
    try {
      // A bad set script must both record one error and rethrow; assert false raises an
      // AssertionError, which this catch does not take, so a silent success fails the test.
      GroovyBeanProcessors.processSetFieldsScriptOnly([script: 'x.NoSuchField = 1'], contact, errors)
      assert false
    } catch (RuntimeException e) {
      assert errors.size() == 1
    }
  }

  @Test
  void getsPlainReferencedArrayAndNestedFieldsPastErrors() {
    contact.AllAddresses = [contact.PrimaryAddress]
    Map response = [:]
    [[name: 'first', script: 'x.FirstName'],
     [name: 'greeting', script: '"Hi " + y.first'],
     [name: 'all', isArray: true, script: 'x.AllAddresses', fields: [[name: 'city', script: 'x.City']]],
     [name: 'bad', script: 'x.NoSuchField'],
     [name: 'none', isArray: true, script: 'new entity.Address[0]'],
     [name: 'primary', script: 'x.PrimaryAddress', fields: [[name: 'city', script: 'x.City']]]].each {
      GroovyBeanProcessors.processGetFieldsMethod(it, contact, response, errors)
    }
    // The failing 'bad' field leaves no key, arrays become lists of field maps, and a single
    // nested bean becomes one map.
    assert response == [first: 'Ann', greeting: 'Hi Ann', all: [[city: 'Sofia']], none: [], primary: [city: 'Sofia']]
    // The first error comes from the missing property; the second comes from the empty array,
    // which is still written as [] yet also logged as returning no results.
    assert errors.size() == 2 && errors[1].toString().endsWith('returned no results')
  }
}
