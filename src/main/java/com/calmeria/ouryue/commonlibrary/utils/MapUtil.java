/*
 * Turns a collection into a LinkedHashMap by applying a KeyConvert to each element, and can also
 * delete entries whose keys appear in a collection. The map can hold one element per key, a list
 * of elements per key, or a value picked by a second KeyConvert. Entries follow the source's
 * iteration order, and an empty map comes back whenever CollectionUtil.isNotEmpty rejects the
 * source.
 */
package com.calmeria.ouryue.commonlibrary.utils;

import com.calmeria.ouryue.sorting.component.utils.KeyConvert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {
    public static <K,B> Map<K,B> convertMap(Collection<B> source, KeyConvert<K,B> keyConvert) {
        // A later element with an equal key replaces the earlier one but keeps its first position:
        // keys a, b, a give two entries, with a mapped to the third element. Null keys are
        // skipped.
        Map<K,B> result = new LinkedHashMap<>();
        if(CollectionUtil.isNotEmpty(source)) {
            source.forEach(item->{
                K key = keyConvert.getKey(item);
                if(null != key) {
                    result.put(key,item);
                }
            });
        }
        return result;
    }
    public static <K,B> Map<K,List<B>> convertListMap(Collection<B> source, KeyConvert<K,B> keyConvert) {
        Map<K,List<B>> result = new LinkedHashMap<>();
        if(CollectionUtil.isNotEmpty(source)) {
            source.forEach(item->{
                K key = keyConvert.getKey(item);
                // Null keys are not skipped here; those elements collect into their own list under
                // a null key.
                List<B> list = result.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    result.put(key,list);
                }
                list.add(item);
            });
        }
        return result;
    }

    public static <K, V,B> Map<K, V> convertMap(Collection<B> source, KeyConvert<K,B> keyKeyConvert,KeyConvert<V,B> valueKeyConvert ) {

        Map<K,V> result = new LinkedHashMap<>();
        if(CollectionUtil.isNotEmpty(source)) {
            source.forEach(item->{
                K key = keyKeyConvert.getKey(item);
                if(null == key) {
                    // Return only leaves this lambda call, so it acts as continue for the forEach.
                    return;
                }
                result.put(key,valueKeyConvert.getKey(item));
            });
        }
        return result;

    }

    //删除map里的所有key等于所有集合所有值的数据
    public static <K, V> Map removeEntries(Map<K,V> map, Collection<String> keys) {
        // Changes and returns the same map. Keys are matched with keys.contains, so they must
        // equal the strings in keys.
        Iterator<K> itr = map.keySet().iterator();
        while (itr.hasNext()) {
            K key = itr.next();
            if (keys.contains(key)) {
                // Removing through the iterator keeps the key set iteration valid while the map
                // shrinks.
                itr.remove();
                map.remove(key);
            }
        }
        return map;
    }

}
