package com.app.kingdate.model;

/**
 * One entry of the navigation index (ApiService.navigateIndex); nothing reads its fields.
 */
public class NavigationItem {
}
