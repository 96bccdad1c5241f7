/*
 * Serializable holder of public string fields for one item: an id, a name, a description and two
 * image values.
 */
package com.seldavio.cn.info;

import java.io.Serializable;

public class Medials implements Serializable{
    
    public String description;
    public String medalid;
    public String image;
    public String imageurl;
    public String name_1;

}
