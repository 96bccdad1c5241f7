/*
 * Holds one weather row's views; WeatherAdapter stores it as the row's tag.
 */
package com.mvc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WeatherViewHolder
{
	TextView tempText;  //温度
	TextView weekText;
	ImageView picView;
	TextView dividerText;
}
