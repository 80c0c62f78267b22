// Stand-in for the Guidewire host class gw.entity.TypeKey; not part of the library.
package gw.entity

interface TypeKey {
}
