/*
 * Creation extras whose map starts as a copy of another CreationExtras' entries.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {

    init {
        this.map.putAll(initialExtras.map)
    }

}
