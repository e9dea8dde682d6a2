/*
 * Pages through a fixed list of prebuilt views, each shown as itself. instantiateItem adds the
 * stored view to the container and returns it, and isViewFromObject matches by identity. A null
 * list becomes an empty one, so getCount is 0. Titles come by position from the list given at
 * construction.
 */
package com.calderen.partner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calderen.partner.utils.LogUtil;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private  ArrayList<String> titles=new ArrayList<>();

    public ViewListPagerAdapter(ArrayList<View> views, ArrayList<String> titles) {
        if(views==null){
            this.views=new ArrayList<View>();
        }else{
            this.views=views;
        }

        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view only when the position still lies within views.
        if(views.size()>position){
            container.removeView(views.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.logError("hsitory","view.size = "+views.size()+" position = "+position);
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
