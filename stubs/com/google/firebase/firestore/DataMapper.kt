// Stand-in helper (not the real Firestore library): converts written values into the store's
// form (maps of plain values, objects as maps of their properties) and maps documents onto classes.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

internal object DataMapper {

    /** A deep copy of [value] in stored form; integers become Long, floats Double, dates Timestamp. */
    fun store(value: Any?): Any? = when (value) {
        // Server timestamps take the device clock at write time here, unlike Firestore, which sets
        // them on the server.
        null, is String, is Boolean, is Long, is Double, is Timestamp, is GeoPoint, is DocumentReference -> value
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Number -> value.toDouble()
        is Char -> value.toString()
        is Date -> Timestamp(value)
        is FieldValue.ServerTimestamp -> Timestamp.now()
        is ByteArray -> value.copyOf()
        is Map<*, *> -> storeMap(value)
        is Iterable<*> -> value.map { store(it) }
        is Array<*> -> value.map { store(it) }
        is Enum<*> -> value.name
        else -> storeMap(properties(value))
    }

    /** [data] as a stored document: a map, or an object turned into the map of its properties. */
    fun storeDocument(data: Any): Map<String, Any?> =
        store(data) as? Map<String, Any?> ?: throw IllegalArgumentException("A document must be a map or an object, not $data")

    /**
     * Keys become strings through toString here; the real Firestore mapper rejects maps with
     * non-string keys.
     */
    private fun storeMap(map: Map<*, *>): Map<String, Any?> =
        LinkedHashMap<String, Any?>().also { out -> map.forEach { (k, v) -> out[k.toString()] = store(v) } }

    /** Readable copy of a stored value: maps and lists become fresh mutable ones. */
    fun copyOut(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { out -> value.forEach { (k, v) -> out[k.toString()] = copyOut(v) } }
        is List<*> -> value.mapTo(ArrayList()) { copyOut(it) }
        is ByteArray -> value.copyOf()
        else -> value
    }

    /** Deep merge: maps in [update] are merged into maps of [base], other values replace. */
    fun merge(base: Map<String, Any?>, update: Map<String, Any?>): Map<String, Any?> {
        val out = LinkedHashMap(base)
        update.forEach { (k, v) ->
            val old = out[k]
            out[k] = if (old is Map<*, *> && v is Map<*, *>) merge(old as Map<String, Any?>, v as Map<String, Any?>) else v
        }
        return out
    }

    /** Value at [field]: a literal key, else a dotted path into nested maps. */
    fun lookup(data: Map<String, Any?>, field: String): Any? {
        // A key that itself contains dots is matched here first; Firestore reads a dotted string
        // only as a path and needs FieldPath.of for such keys.
        if (data.containsKey(field)) return data[field]
        var current: Any? = data
        for (part in field.split('.')) current = (current as? Map<*, *>)?.get(part) ?: return null
        return current
    }

    fun contains(data: Map<String, Any?>, field: String): Boolean {
        if (data.containsKey(field)) return true
        val parts = field.split('.')
        val parent = parts.dropLast(1).fold(data as Any?) { m, p -> (m as? Map<*, *>)?.get(p) }
        return (parent as? Map<*, *>)?.containsKey(parts.last()) == true
    }

    /** The readable properties of an object: public getters (getX/isX) and public fields. */
    private fun properties(obj: Any): Map<String, Any?> {
        // Ignores @Exclude, @PropertyName and @DocumentId, which the real Firestore mapper honors.
        val out = LinkedHashMap<String, Any?>()
        for (field in obj.javaClass.fields) {
            if (!Modifier.isStatic(field.modifiers)) out[field.name] = field.get(obj)
        }
        for (method in obj.javaClass.methods) {
            if (Modifier.isStatic(method.modifiers) || method.isSynthetic || method.parameterTypes.isNotEmpty()) continue
            if (method.declaringClass == Any::class.java || method.returnType == Void.TYPE) continue
            val name = method.name
            val property = when {
                name.startsWith("get") && name.length > 3 -> name.substring(3)
                name.startsWith("is") && name.length > 2 &&
                    (method.returnType == java.lang.Boolean.TYPE || method.returnType == java.lang.Boolean::class.java) -> name.substring(2)
                else -> continue
            }
            out[decapitalize(property)] = method.invoke(obj)
        }
        return out
    }

    private fun decapitalize(name: String): String =
        if (name.length > 1 && name[0].isUpperCase() && name[1].isUpperCase()) name
        else name.replaceFirstChar { it.lowercaseChar() }

    /** Maps a stored document onto a new instance of [cls] (which needs a no-argument constructor). */
    fun <T> toObject(data: Map<String, Any?>, cls: Class<T>): T {
        if (cls.isAssignableFrom(Map::class.java) || cls.isAssignableFrom(LinkedHashMap::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return copyOut(data) as T
        }
        val constructor = try {
            cls.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("${cls.name} has no no-argument constructor (give every parameter a default)", e)
        }
        constructor.isAccessible = true
        val instance = constructor.newInstance()
        for ((key, value) in data) {
            val setter = findSetter(cls, key)
            if (setter != null) {
                val converted = convert(value, setter.genericParameterTypes[0])
                if (converted != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(instance, converted)
                continue
            }
            val field = findField(cls, key) ?: continue
            val converted = convert(value, field.genericType)
            if (converted != null || !field.type.isPrimitive) field.set(instance, converted)
        }
        return instance
    }

    private fun findSetter(cls: Class<*>, key: String): Method? {
        val name = "set" + key.replaceFirstChar { it.uppercaseChar() }
        return cls.methods.firstOrNull { it.name == name && it.parameterTypes.size == 1 && !Modifier.isStatic(it.modifiers) }
    }

    private fun findField(cls: Class<*>, key: String): Field? {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.declaredFields.firstOrNull { it.name == key && !Modifier.isStatic(it.modifiers) }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        return null
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java

    /** [value] converted to [type]: numbers, Timestamp/Date, nested objects, lists and enums. */
    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        val raw = rawClass(type)
        return when {
            // Wraps without a range check, while Firestore's mapper throws on a Long outside the
            // int range.
            value is Number && (raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType) -> value.toInt()
            value is Number && (raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType) -> value.toLong()
            value is Number && (raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType) -> value.toDouble()
            value is Number && (raw == Float::class.javaPrimitiveType || raw == Float::class.javaObjectType) -> value.toFloat()
            value is Number && (raw == Short::class.javaPrimitiveType || raw == Short::class.javaObjectType) -> value.toShort()
            value is Timestamp && raw == Date::class.java -> value.toDate()
            value is Date && raw == Timestamp::class.java -> Timestamp(value)
            value is String && raw.isEnum -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == value }
            value is List<*> && (raw.isAssignableFrom(ArrayList::class.java) || raw == Collection::class.java || raw == Iterable::class.java) ->
                value.mapTo(ArrayList()) { convert(it, typeArgument(type, 0)) }
            value is List<*> && raw.isAssignableFrom(LinkedHashSet::class.java) ->
                value.mapTo(LinkedHashSet()) { convert(it, typeArgument(type, 0)) }
            value is Map<*, *> && raw.isAssignableFrom(LinkedHashMap::class.java) ->
                LinkedHashMap<String, Any?>().also { out -> value.forEach { (k, v) -> out[k.toString()] = convert(v, typeArgument(type, 1)) } }
            value is Map<*, *> && raw != Any::class.java -> toObject(value as Map<String, Any?>, raw)
            else -> copyOut(value)
        }
    }
}
