/*
 * Converts between collections, arrays and delimited strings. It pulls keys out of elements
 * through a KeyConvert, splits comma-separated text into lists or sets, and joins string
 * collections back into text. The split methods pass the String.split result to convertList or
 * convertSet, whose flag decides between an empty collection and null for empty input.
 */
package com.calmeria.ouryue.sorting.component.utils;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 集合工具类
 *
 */
public class ListUtil {

    /**
     * 列表装换
     */
    public static <K, B> List<K> convertKeyList(final Collection<B> srcList, final KeyConvert<K, B> convert) {
        List<K> keyList = new ArrayList<>();
        // Empty input gives an empty, mutable list, never null. One key is added per element, in
        // iteration order.
        if (CollectionUtil.isNotEmpty(srcList)) {
            srcList.forEach(s -> {
                keyList.add(convert.getKey(s));
            });
        }
        return keyList;
    }

    /**
     * 集合装换
     */
    public static <K, B> Set<K> convertKeySet(final Collection<B> srcList, final KeyConvert<K, B> convert) {
        // Keys returned more than once collapse into one entry, and the HashSet keeps no order.
        Set<K> keySet = new HashSet<>();
        if (CollectionUtil.isNotEmpty(srcList)) {
            srcList.forEach(s -> {
                keySet.add(convert.getKey(s));
            });
        }
        return keySet;
    }

    /**
     * 分割逗号为list
     * @param sourceString
     * @return
     */
    public static List<String> convertSplitList(String sourceString){
       return convertSplitList(sourceString, false);
    }

    /**
     * 分割逗号为list
     * @param sourceString
     * @return
     */
    public static List<String> convertSplitList(String sourceString, boolean newCollection){
        if(StringUtils.isEmpty(sourceString)){
            // newCollection chooses an empty ArrayList over null for null or empty text.
            return newCollection ? new ArrayList<String>() : null;
        }
        // String.split drops trailing empty pieces, so "a,b," gives [a, b] and ",a" gives ["",
        // "a"]. A string of only commas splits to an empty array and yields null.
        return convertList(sourceString.split(","));
    }

    /**
     * 分割逗号为set
     * @param sourceString
     * @return
     */
    public static Set<String> convertSplitSet(String sourceString, boolean newCollection){
        if(StringUtils.isEmpty(sourceString)){
            return newCollection ? new HashSet<String>() : null;
        }
        return convertSet(sourceString.split(","));
    }

    /**
     * 分割集合 | 默认分割符","
     * @param sourceList
     * @return
     */
    public static String convertSplitString(Collection<String> sourceList){
        if(CollectionUtil.isEmpty(sourceList)){
            return null;
        }
        // Joins with a comma and no spaces. An empty collection gives null rather than an empty
        // string.
        return StringUtils.join(sourceList.toArray(), ',');
    }

    /**
     * 分割集合 | 指定分割符
     * @param sourceList
     * @param splitCha
     * @return
     */
    public static String convertSplitString(Collection<String> sourceList, char splitCha){
        if(CollectionUtil.isEmpty(sourceList)){
            return null;
        }
        return StringUtils.join(sourceList.toArray(), splitCha);
    }

    /**
     * 数组转换为列表
     * @param array
     * @param <T>
     * @return
     */
    public static <T> List<T> convertList(T[] array) {
        return convertList(array, false);
    }

    /**
     * 数组转换为集合
     * @param array
     * @param <T>
     * @return
     */
    public static <T> Set<T> convertSet(T[] array) {
        return convertSet(array, false);
    }


    /**
     * 数组转换为列表
     * @param array 数组
     * @return
     */
    public static <T> List<T> convertList(T[] array, boolean expInit) {
        List<T> collection = expInit ? new ArrayList<T>() : null;
        if (array != null && array.length > 0) {
            // Arrays.asList returns a fixed-size view backed by the array: add or remove throws
            // UnsupportedOperationException, and writes show through to the array.
            collection = Arrays.asList(array);
        }
        return collection;
    }

    /**
     * 将列表拼接为字符串,使用默认分隔符",";
     *
     * @param list
     * @return
     */
    public static String sqiltDefault(List<String> list) {
        return sqilt(",", list);
    }

    /**
     * 数组转换为集合
     * @param array 数组
     * @return
     */
    public static <T> Set<T> convertSet(T[] array, boolean expInit) {
        Set<T> collection = expInit ? new HashSet<T>() : null;
        if (array != null && array.length > 0) {
            // Copied into a new HashSet, so the result is mutable, independent of the array and
            // free of duplicates.
            collection = new HashSet<T>(Arrays.asList(array));
        }
        return collection;
    }

    public static List<String> newArrayList(String item) {
        List<String> list = new ArrayList<String>();
        list.add(item);
        return list;
    }

    public static Set<String> newHashSet(String item) {
        Set<String> set = new HashSet<String>();
        set.add(item);
        return set;
    }

    /**
     * 将列表拼接为字符串
     *
     * @param expstr
     * @param list
     * @return
     */
    public static String sqilt(String expstr, List<String> list) {
        StringBuffer sb = new StringBuffer();
        // Unlike convertSplitString, an empty list yields "" rather than null.
        if (CollectionUtil.isEmpty(list))
            return sb.toString();
        for (int i = 0; i < list.size(); i++) {
            String oi = list.get(i);
            // The separator goes after every element but the last, so ["a", "b"] with "|" gives
            // "a|b".
            if (i == list.size() - 1)
                sb.append(oi);
            else {
                sb.append(oi);
                sb.append(expstr);
            }
        }
        return sb.toString();
    }
}
