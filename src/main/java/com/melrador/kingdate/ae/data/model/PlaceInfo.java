package com.melrador.kingdate.ae.data.model;

//장소정보자료
public class PlaceInfo {

    public String adress;                //위치
    public String adressDescribe;        //위치설명
    public String city;                      //도시
    public boolean select;              /* 선택된 장소인가를 표식하는 조작에서
                                                                리용*/
    public double longitude;             //장소의 경도
    public double latitude;              //장소의 위도

}
