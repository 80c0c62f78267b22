// Stand-in for the Guidewire host class entity.KeyableBean; not part of the library.
package entity

class KeyableBean implements Cloneable {
  public String PublicId
  public String UpdateUser

  KeyableBean copy() {
    return (KeyableBean) super.clone()
  }
}
