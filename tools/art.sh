#!/usr/bin/env bash
# Makes one placeholder PNG: a solid shape in one colour, optionally with a word on it.
#   bash tools/art.sh OUT.png SHAPE COLOUR [WORD] [WIDTHxHEIGHT]
# SHAPE is rect, circle or ring; COLOUR is an ImageMagick colour such as '#1E88E5'; the size defaults to 96x96.
# Needs ImageMagick (apt-get install imagemagick); only developers run it, the PNGs are committed.
set -euo pipefail
out=$1 shape=$2 colour=$3 word=${4:-} size=${5:-96x96}
w=${size%x*} h=${size#*x}
case $shape in
    rect) draw="rectangle 0,0 $((w - 1)),$((h - 1))" ;;
    circle) draw="ellipse $((w / 2)),$((h / 2)) $((w / 2 - 1)),$((h / 2 - 1)) 0,360" ;;
    ring) draw="ellipse $((w / 2)),$((h / 2)) $((w / 2 - 4)),$((h / 2 - 4)) 0,360" ;;
    *) echo "unknown shape $shape" >&2; exit 1 ;;
esac
args=(-size "$size" xc:none)
if [ "$shape" = ring ]; then
    args+=(-fill none -stroke "$colour" -strokewidth 6 -draw "$draw")
else
    args+=(-fill "$colour" -draw "$draw")
fi
if [ -n "$word" ]; then
    args+=(-stroke none -fill white -font DejaVu-Sans-Bold -pointsize $((h / 4)) -gravity center -annotate +0+0 "$word")
fi
mkdir -p "$(dirname "$out")"
convert "${args[@]}" -depth 8 -strip "$out"
