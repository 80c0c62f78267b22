// Stand-in for the Guidewire host class entity.Contact; not part of the library.
package entity

import typekey.GenderType

class Contact extends KeyableBean {
  String FirstName
  GenderType Gender
  Address PrimaryAddress
  Address[] AllAddresses
}
