package com.baidu.homework.service;

/** Where the JS SDK keeps a downloaded resource, by its md5. */
public interface IJSDownloadService {
    String getDownloadPath(String md5);
}
