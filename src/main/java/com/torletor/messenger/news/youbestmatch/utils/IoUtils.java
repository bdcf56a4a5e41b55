/*
 * Reads text from assets, files and raw resources. readFile and readRawResource decode UTF-8 line
 * by line and append "\n" after each line, so "\r\n" endings become "\n" and non-empty output ends
 * with a newline. readRawResourceJoined concatenates lines with no separator. Each failure is
 * printed and returns "", so an empty result looks the same for a missing source and an empty one.
 * readAsset returns an open stream that its caller must close.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IoUtils {
    public static InputStream readAsset(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }

    public static String readFile(File file) {
        // Try-with-resources closes the underlying stream even when reading throws.
        try (InputStream in = new FileInputStream(file)) {
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder stringBuilder = new StringBuilder(line);
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readRawResource(Context context, int rId) {
        try (InputStream in = context.getResources().openRawResource(rId)) {
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder stringBuilder = new StringBuilder(line);
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readRawResourceJoined(Context context, int rId) {
        try (InputStream in = context.getResources().openRawResource(rId)) {
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder stringBuilder = new StringBuilder(line);
            // Lines are joined with nothing between them: "ab" and "cd" become "abcd", and line
            // breaks are lost.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
