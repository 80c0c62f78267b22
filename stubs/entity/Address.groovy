// Stand-in for the Guidewire host class entity.Address; not part of the library.
package entity

class Address extends KeyableBean {
  String City
}
