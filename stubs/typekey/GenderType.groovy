// Stand-in for the Guidewire host class typekey.GenderType; not part of the library.
package typekey

import gw.entity.TypeKey

enum GenderType implements TypeKey {
  TC_F, TC_M, TC_UNKNOWN
}
