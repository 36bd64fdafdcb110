/*
 * Adds a patch dex to a running class loader so that its classes are found before the app's own.
 * It reads the loader's pathList object by reflection and calls that object's makePathElements
 * method to build elements for the patch file. It then reads the existing dexElements array and
 * writes back a new array with the patch elements first and the old ones after. If
 * makePathElements is missing or its call fails, the method returns without changing the loader;
 * other reflection failures are only printed. Classes the loader has already loaded keep their old
 * definitions, so the call belongs before those classes are first used.
 */
package com.meltavio.sdk.v3.hotfix;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HandV3Hotfix  {

    /**
     * 注入到热修复的加载器中
     * @param classloader 宿主的类加载器
     * @param optimizedDirectory 优化后的 dex 输出目录
     * @param patchDexPath 补丁 dex 文件路径
     */
    public static void hand_fix(ClassLoader classloader, String optimizedDirectory, String patchDexPath) {

        //获取自己的加载器的包含dexElements的对象pathList
        //运用反射，得到pathList成员变量--->dexElenets成员变量
        //宿主Apk的加载器的Class
        Class cl = classloader.getClass();
        Field pathListField = null;
        Field dexElementsField = null;
        // Walks from the loader's class up through every superclass to Object. A class that does
        // not declare pathList only prints the exception, so the field kept is the one from the
        // highest class in the chain that declares it.
        while (cl != null) {
            try {
                //获取自己的加载器的包含dexElements的对象pathList
                pathListField = cl.getDeclaredField("pathList");
                if (pathListField != null) {
                    pathListField.setAccessible(true);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            cl = cl.getSuperclass();
        }
        //每个加载器的pathList元素
        Object pathList = null;
        try {
            // The field was made accessible in the loop, so this reads the path list instance
            // owned by this loader.
            pathList = pathListField.get(classloader);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Class pathListClass = pathList.getClass();
        Method makePathElements = null;
        try {
            // Looked up with the exact parameter types (List, File, List). If the path list class
            // declares no such method, the patch is skipped.
            makePathElements = pathListClass.getDeclaredMethod("makePathElements", List.class, File.class, List.class);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        makePathElements.setAccessible(true);
        //执行 makePathElements()方法 得到补丁的 Element[]
        List<File> files = new ArrayList<>();
        File file = new File(patchDexPath);
        files.add(file);
        // Passed as the third argument so that makePathElements can collect IOExceptions raised
        // while opening the patch file.
        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
        Object[] patchElements = null;
        try {
            patchElements = (Object[]) makePathElements.invoke(pathList, files, new File(optimizedDirectory),
                    suppressedExceptions);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return;
        }

        //获取宿主Apk的加载器pathList中的dexElements数组
        Object[] dexElements = null;
        try { //获取 pathList 的 dexElements 字段
            dexElementsField = pathListClass.getDeclaredField("dexElements");
            dexElementsField.setAccessible(true); //设置可访问权限

            dexElements = (Object[]) dexElementsField.get(pathList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建一个数组，用于替换宿主Apk的PathList中dexElements的数组
        Object[] newElements = (Object[]) Array.newInstance(dexElements.getClass().getComponentType(), dexElements.length + patchElements.length);
        // Patch elements go first. With one patch and two host elements, index 0 is the patch and
        // indices 1 and 2 are the host's, so a class present in both is found in the patch.
        System.arraycopy(patchElements, 0, newElements, 0, patchElements.length);
        System.arraycopy(dexElements, 0, newElements, patchElements.length, dexElements.length);

        // 替换 修复后的 classes.dex
        try {
            // From here on this loader searches the combined array.
            dexElementsField.set(pathList, newElements);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Log.e("====","修复加载完毕");

    }


}
