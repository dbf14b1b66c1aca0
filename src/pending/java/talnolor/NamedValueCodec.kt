package talnolor

/**
 * Базовый класс для кодеков с поддержкой иерархических имён
 */
abstract class NamedValueCodec : AbstractTaggedDecoder<String>() {
    
    /**
     * Генерирует вложенное имя элемента
     * @param nestedName текущее имя
     * @return комбинированное имя
     */
    fun getNestedName(nestedName: String): String {
        // When there is no current tag, an empty parent is passed, and joinNames decides how that
        // is joined.
        return joinNames(currentTag ?: "", nestedName)
    }
    
    /**
     * Объединяет родительское и дочернее имя
     * @param parent имя родителя
     * @param child имя дочернего элемента
     * @return объединённое имя
     */
    abstract fun joinNames(parent: String, child: String): String
    
    /**
     * Получает имя элемента по индексу
     * @param descriptor дескриптор класса
     * @param index индекс элемента
     * @return имя элемента
     */
    open fun getElementName(descriptor: Descriptor, index: Int): String {
        return descriptor.getNameAt(index)
    }

    /**
     * This is final, so every tag is built through getElementName and joinNames. Subclasses change
     * those two methods instead.
     */
    final override fun Descriptor.getTag(index: Int): String {
        return getNestedName(getElementName(this, index))
    }
}
