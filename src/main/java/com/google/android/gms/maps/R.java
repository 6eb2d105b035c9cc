package com.google.android.gms.maps;

public final class R
{

    private R()
    {
    }

    public static final class attr
    {

        public static int ambientEnabled = 0x7f040034;
        public static int backgroundColor = 0x7f040048;
        public static int cameraBearing = 0x7f04008b;
        public static int cameraMaxZoomPreference = 0x7f04008c;
        public static int cameraMinZoomPreference = 0x7f04008d;
        public static int cameraTargetLat = 0x7f04008e;
        public static int cameraTargetLng = 0x7f04008f;
        public static int cameraTilt = 0x7f040090;
        public static int cameraZoom = 0x7f040091;
        public static int latLngBoundsNorthEastLatitude = 0x7f040240;
        public static int latLngBoundsNorthEastLongitude = 0x7f040241;
        public static int latLngBoundsSouthWestLatitude = 0x7f040242;
        public static int latLngBoundsSouthWestLongitude = 0x7f040243;
        public static int liteMode = 0x7f0402aa;
        public static int mapId = 0x7f0402ad;
        public static int mapType = 0x7f0402ae;
        public static int uiCompass = 0x7f040485;
        public static int uiMapToolbar = 0x7f040486;
        public static int uiRotateGestures = 0x7f040487;
        public static int uiScrollGestures = 0x7f040488;
        public static int uiScrollGesturesDuringRotateOrZoom = 0x7f040489;
        public static int uiTiltGestures = 0x7f04048a;
        public static int uiZoomControls = 0x7f04048b;
        public static int uiZoomGestures = 0x7f04048c;
        public static int useViewLifecycle = 0x7f040492;
        public static int zOrderOnTop = 0x7f0404b1;

        private attr()
        {
        }
    }

    public static final class id
    {

        public static int hybrid = 0x7f0a018f;
        public static int none = 0x7f0a026f;
        public static int normal = 0x7f0a0271;
        public static int satellite = 0x7f0a02e3;
        public static int terrain = 0x7f0a0360;

        private id()
        {
        }
    }

    public static final class styleable
    {

        public static int MapAttrs[] = {
            0x7f040034, 0x7f040048, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040240, 
            0x7f040241, 0x7f040242, 0x7f040243, 0x7f0402aa, 0x7f0402ad, 0x7f0402ae, 0x7f040485, 0x7f040486, 0x7f040487, 0x7f040488, 
            0x7f040489, 0x7f04048a, 0x7f04048b, 0x7f04048c, 0x7f040492, 0x7f0404b1
        };
        public static int MapAttrs_ambientEnabled = 0;
        public static int MapAttrs_backgroundColor = 1;
        public static int MapAttrs_cameraBearing = 2;
        public static int MapAttrs_cameraMaxZoomPreference = 3;
        public static int MapAttrs_cameraMinZoomPreference = 4;
        public static int MapAttrs_cameraTargetLat = 5;
        public static int MapAttrs_cameraTargetLng = 6;
        public static int MapAttrs_cameraTilt = 7;
        public static int MapAttrs_cameraZoom = 8;
        public static int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static int MapAttrs_liteMode = 13;
        public static int MapAttrs_mapId = 14;
        public static int MapAttrs_mapType = 15;
        public static int MapAttrs_uiCompass = 16;
        public static int MapAttrs_uiMapToolbar = 17;
        public static int MapAttrs_uiRotateGestures = 18;
        public static int MapAttrs_uiScrollGestures = 19;
        public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static int MapAttrs_uiTiltGestures = 21;
        public static int MapAttrs_uiZoomControls = 22;
        public static int MapAttrs_uiZoomGestures = 23;
        public static int MapAttrs_useViewLifecycle = 24;
        public static int MapAttrs_zOrderOnTop = 25;

        private styleable()
        {
        }
    }

}
